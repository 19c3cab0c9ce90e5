/*
 * Turns Bitmap frames into an MP4 file. encodeFrame converts each frame to a Y plane followed by
 * interleaved U,V pairs and queues it into the encoder, and every queue call drains finished
 * output into the muxer. The muxer gets its track and starts only when the codec reports its
 * output format inside drain. finish must come last and only once: it queues an empty
 * end-of-stream buffer, drains until that flag comes back out, then stops and releases codec and
 * muxer.
 */
package com.eldelor.Vtune;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes frames with a MediaCodec encoder fed through ByteBuffer input (YUV420 semi-planar) and
 * writes them to an MP4 at the output path.
 */
public class VideoEncoder {
    public interface Listener {
    }

    /**
     * Each dequeue waits up to 10 ms (10000 microseconds) before it gives up with a negative
     * index.
     */
    private static final long TIMEOUT_US = 10000;
    public final int width;
    public final int height;
    /**
     * Read by the renderer to scale its canvas; the encoder itself never applies it.
     */
    public final float scale;
    public final int fps;
    private final MediaCodec codec;
    private final MediaMuxer muxer;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * Stays -1 until drain sees the output format, then holds the muxer's track index for every
     * writeSampleData.
     */
    private int track = -1;

    public VideoEncoder(Context context, String path, String mimeType, int width, int height, float scale,
                        File file, int fps, Listener listener) throws IOException {
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.fps = fps;
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        // Must match the byte layout toYuv420SemiPlanar builds: the full Y plane, then interleaved
        // U,V at quarter resolution.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // Bit rate grows with pixel count: 720 x 1280 x 4 gives 3686400 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        // The interval is in seconds, so a key frame is asked for every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(mimeType);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        // Created here but started only in drain, once the codec's output format is known.
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /** Queues one frame (width x height) with its presentation time. */
    public void encodeFrame(Bitmap frame, long presentationTimeUs) {
        // The bitmap must be at least width x height, or getPixels throws while converting it.
        queue(toYuv420SemiPlanar(frame), presentationTimeUs, 0);
    }

    /** Signals the end of stream, drains the codec and releases codec and muxer. */
    public void finish() {
        // The empty buffer carries only the end-of-stream flag; queue then drains until the codec
        // echoes it, so every sample is written before the muxer stops.
        queue(new byte[0], 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        codec.stop();
        codec.release();
        muxer.stop();
        muxer.release();
    }

    private void queue(byte[] data, long presentationTimeUs, int flags) {
        int index;
        // With no free input buffer, draining output lets the codec free one before the retry.
        while ((index = codec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
            drain(false);
        }
        ByteBuffer input = codec.getInputBuffer(index);
        input.clear();
        input.put(data);
        codec.queueInputBuffer(index, 0, data.length, presentationTimeUs, flags);
        // Any nonzero flag, here only end of stream, makes drain wait for the final buffer instead
        // of returning on the first timeout.
        drain(flags != 0);
    }

    private void drain(boolean endOfStream) {
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                // Codec-config buffers are skipped because the muxer already has that data from
                // the output format; empty buffers are skipped too.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
                }
                codec.releaseOutputBuffer(index, false);
                // The end-of-stream buffer is the last one, so the drain ends here.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            } else if (!endOfStream) {
                return;
            }
        }
    }

    private byte[] toYuv420SemiPlanar(Bitmap frame) {
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        // One byte per pixel for Y plus half that for chroma: 720 x 1280 gives 921600 + 460800 =
        // 1382400 bytes.
        byte[] yuv = new byte[width * height * 3 / 2];
        int uv = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                // Studio-range luma from integer weights: pure red (255, 0, 0) gives ((66 x 255 +
                // 128) >> 8) + 16 = 66 + 16 = 82.
                yuv[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // One U,V pair per 2x2 block, taken from its top-left pixel and written in row
                // order right after the luma plane.
                if (y % 2 == 0 && x % 2 == 0) {
                    yuv[uv++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[uv++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }
}
