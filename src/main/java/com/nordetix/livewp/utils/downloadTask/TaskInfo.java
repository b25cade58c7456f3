/*
 * Holds one download's id, percent and error flag. DownLoadService sets progress and error on pool
 * threads, and readers see them through the getters.
 */
package com.nordetix.livewp.utils.downloadTask;

public class TaskInfo {
    private String taskID;
    int progress;
    boolean error;

    public TaskInfo(String taskID) {
        this.taskID = taskID;
    }

    public String getTaskID() {
        return taskID;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isError() {
        return error;
    }
}
