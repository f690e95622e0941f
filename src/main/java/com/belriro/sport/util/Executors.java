package com.belriro.sport.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The app's shared background pool: work handed to execute runs off the calling thread.
 */
public class Executors implements Executor {

    private static Executors instance;
    private final ExecutorService mPool = java.util.concurrent.Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static synchronized Executors getInstance() {
        if (instance == null) {
            instance = new Executors();
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        mPool.execute(command);
    }
}
