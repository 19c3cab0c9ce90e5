// Stand-in for Flutter's BinaryMessenger: carries messages between the platform and Dart on
// named channels.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    interface BinaryMessageHandler {
        /**
         * Messages are plain Objects here, not Flutter's encoded ByteBuffers.
         */
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }

    /** Sends a message to the Dart side of the channel. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets the platform's handler of the channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
