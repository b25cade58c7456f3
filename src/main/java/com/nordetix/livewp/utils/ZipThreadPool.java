/*
 * Process-wide singleton that runs submitted tasks on a fixed pool of three threads; further tasks
 * wait in the pool's queue until a thread is free.
 */
package com.nordetix.livewp.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZipThreadPool {
    private static ZipThreadPool instance = new ZipThreadPool();
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    public static ZipThreadPool getInstance() {
        return instance;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
