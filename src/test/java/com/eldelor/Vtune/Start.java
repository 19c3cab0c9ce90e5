/*
 * Runs one job by hand through the test runner: every system property named arg.KEY becomes
 * argument KEY, the property 'call' names the method, and progress events and the reply are
 * printed, with array replies expanded.
 */
package com.eldelor.Vtune;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The start: launches MainActivity under Robolectric, listens on "vtunePercentage", sends the
 * "vtuneProd" call named by -Dcall with the arguments -Darg.KEY=VALUE, and prints the reply.
 */
public class Start extends DartSide {
    @Test
    public void start() throws InterruptedException {
        dart.listen("vtunePercentage", event -> System.out.println("vtunePercentage: " + event));
        Map<String, String> arguments = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            // substring(4) drops the 'arg.' prefix: -Darg.key=x becomes key mapped to x.
            if (name.startsWith("arg.")) arguments.put(name.substring(4), System.getProperty(name));
        }
        String method = System.getProperty("call");
        // A null reply means none came within call's one-minute wait.
        Object reply = call(method, arguments);
        System.out.println(method + " " + arguments + " -> " + (reply instanceof Object[] ? Arrays.toString((Object[]) reply) : reply));
    }
}
