/*
 * Media jobs over 'vtuneProd': FFmpeg commands sent as one 'key' string for CreateReel and
 * CreateQuote, progress events on 'vtunePercentage', replies to failed and unknown calls, and
 * AnimToMP4. AnimToMP4's output is checked byte for byte, because DartSide's encoder passes raw
 * frames through.
 */
package com.eldelor.Vtune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MediaJobsTest extends DartSide {
    /**
     * A one-second 64x64 test pattern at 10 frames per second from the lavfi generator; -y allows
     * overwriting, and each test appends its output path.
     */
    private static final String SOURCE = "-y -f lavfi -i testsrc=duration=1:size=64x64:rate=10 ";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void createReelWritesItsOutputOrFails() throws Exception {
        File out = new File(folder.getRoot(), "reel.mp4");
        // A working command must write a nonempty file; one whose input does not exist must still
        // answer, with FAIL.
        assertEquals("SUCESS", call("CreateReel", Map.of("key", SOURCE + out)));
        assertTrue(out.length() > 0);
        assertEquals("FAIL", call("CreateReel", Map.of("key", "-y -i " + folder.getRoot() + "/none.mp4 " + out)));
    }

    @Test
    public void failedAndUnknownCallsAreAnswered() {
        // With no key the handler fails, and its one reply is an array whose first element is the
        // code 'ERROR'.
        List<Object> failed = send("CreateReel", Map.of());
        assertEquals(1, failed.size());
        assertEquals("ERROR", ((Object[]) failed.get(0))[0]);
        // A method the app does not handle gets exactly one reply, null.
        assertEquals(Arrays.asList((Object) null), send("Unknown", Map.of()));
    }

    @Test
    public void createQuoteKeepsQuotedPartsAsOneArgument() throws Exception {
        File out = new File(folder.getRoot(), "my quote.mp4");
        // Both the quoted filter and the quoted path contain spaces; each must reach FFmpeg as one
        // argument for the file to be written.
        assertEquals("SUCESS", call("CreateQuote", Map.of("key", SOURCE + "-vf \"scale=32:32, hflip\" '" + out + "'")));
        assertTrue(out.length() > 0);
    }

    @Test
    public void percentagesAreSentWhileACommandRuns() throws Exception {
        List<Object> events = new ArrayList<>();
        dart.listen("vtunePercentage", events::add);
        // A three-second source runs long enough for progress events to come in before the reply.
        call("CreateReel", Map.of("key", SOURCE.replace("duration=1", "duration=3") + folder.getRoot() + "/long.mp4"));
        assertFalse(events.isEmpty());
        // The last progress event must carry a positive time under 'miliseconds'.
        assertTrue((Double) ((Map<?, ?>) events.get(events.size() - 1)).get("miliseconds") > 0);
    }

    @Test
    public void animToMp4EncodesEveryFrameWithTheReplacedImage() throws Exception {
        File json = folder.newFile("anim.json");
        // A 100x100 composition at 10 fps spanning frames 0 to 3, so three frames are rendered;
        // its one 50x50 image layer moves from (25, 25) to (75, 75).
        Files.writeString(json.toPath(), "{\"v\":\"5.7.4\",\"fr\":10,\"ip\":0,\"op\":3,\"w\":100,\"h\":100,"
                + "\"assets\":[{\"id\":\"image_0\",\"w\":50,\"h\":50,\"u\":\"images/\",\"p\":\"img_0.png\"}],"
                + "\"layers\":[{\"ind\":1,\"ty\":2,\"refId\":\"image_0\",\"ip\":0,\"op\":3,\"st\":0,\"ks\":{"
                + "\"a\":{\"a\":0,\"k\":[25,25,0]},\"p\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[25,25,0]},{\"t\":3,\"s\":[75,75,0]}]}}}]}");
        File png = folder.newFile("red.png");
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream stream = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        File out = new File(folder.getRoot(), "anim.mp4");
        // The red 10x10 PNG is scaled to 50x50 and put in place of image_0.
        assertEquals("SUCESS", call("AnimToMP4", Map.of("source", json.getPath(), "images", png.getPath(),
                "widths", "50", "heights", "50", "keys", "image_0", "output", out.getPath())));
        byte[] video = Files.readAllBytes(out.toPath());
        // The encoder copies frames through, so the file is exactly three raw frames of 1382400
        // bytes each.
        assertEquals(3 * FRAME_BYTES, video.length);
        // The index is row 10, column 10 of the first frame's luma plane; red gives ((66 x 255 +
        // 128) >> 8) + 16 = 82.
        assertEquals(82, video[10 * 720 + 10]); // red's luma at (10, 10): the image at 7.2x scale
        // The layer moves between frames, so the first two frames must differ.
        assertFalse(Arrays.equals(Arrays.copyOfRange(video, 0, FRAME_BYTES), Arrays.copyOfRange(video, FRAME_BYTES, 2 * FRAME_BYTES)));
    }
}
