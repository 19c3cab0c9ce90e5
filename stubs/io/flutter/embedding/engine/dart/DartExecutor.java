// Stand-in for Flutter's DartExecutor: its binary messenger routes a channel's messages to the
// handler set there, and it plays the Dart side (invokeMethod, listen) for tests and the start.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryReply> dartListeners = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        // This ignores callback and drops a message when no listener is set, while Flutter's
        // messenger sends ByteBuffers to Dart and calls callback with Dart's answer.
        BinaryReply listener = dartListeners.get(channel);
        if (listener != null) listener.reply(message);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) platformHandlers.remove(channel);
        else platformHandlers.put(channel, handler);
    }

    /** Dart calls a method on the channel; reply gets the answer, null when nothing handles it. */
    public void invokeMethod(String channel, String method, Object arguments, BinaryReply reply) {
        BinaryMessageHandler handler = platformHandlers.get(channel);
        if (handler == null) reply.reply(null);
        else handler.onMessage(new MethodCall(method, arguments), reply);
    }

    /** Dart listens on an event channel; events gets each event sent there. */
    public void listen(String channel, BinaryReply events) {
        dartListeners.put(channel, events);
        invokeMethod(channel, "listen", null, reply -> { });
    }
}
