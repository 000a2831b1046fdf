package com.selsatec.evafrontend.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's pending background tasks; clear() drops them all (before an update download).
 */
public class TaskManager {

    private static volatile TaskManager instance;

    private final List<Runnable> tasks = new ArrayList<>();

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public void clear() {
        synchronized (tasks) {
            tasks.clear();
        }
    }
}
