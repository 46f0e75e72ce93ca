/*
 * Installs, once per JUnit run, a default handler for uncaught exceptions that prints the thread's
 * name and stack trace to standard error, so a crashed thread in one test is reported and the run
 * goes on.
 */
package com.talbevel.app.start;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The host's part, for every test run (surefire's listener, pom.xml): a device always has a default
 * handler for an exception that a thread does not catch, and the app's CrashReporter hands such an
 * exception on to it; a plain JVM has none, and CrashReporter then ends the whole JVM. This handler
 * prints the exception, as the JVM does when it has no handler, so that one test's crashed thread
 * is reported and the run goes on.
 */
public class HostUncaughtExceptions extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        // A handler already set is left in place, so this one only fills the gap a plain JVM
        // leaves.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                throwable.printStackTrace();
            });
        }
    }
}
