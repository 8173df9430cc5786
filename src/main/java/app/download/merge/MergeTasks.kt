package app.download.merge

/** Finishes a single-stream download: its file is already at the item's localUri. */
fun startSingleDownload(task: DownloadMediaTask) {
    task.setState(DownloadState.COMPLETED)
}

/** Queues a downloaded video and audio pair for merging and lets the merge queue move on. */
fun startMergeTask(task: DownloadMediaTask) {
    // The check keeps a task in the queue only once, even if it is started twice.
    if (!MergeTaskManager.pendingTasks.contains(task)) {
        MergeTaskManager.pendingTasks.add(task)
    }
    // Runs even when the task was already queued, so the merge queue moves on either way.
    MergeTaskManager.chooseNextTask()
}

/** After a successful merge: drops the two stream files, records the item as done, merges the next. */
fun mergeCompletionTask(task: DownloadMediaTask, data: MergeProgressData) {
    task.mediaInfo.totalLength = task.getTotalSize()
    // A duration of 0 or less keeps the duration already stored.
    if (data.duration > 0) {
        task.mediaInfo.duration = data.duration
    }
    // The stream files are dropped before the item is marked COMPLETED.
    task.cleanupMergeFiles()
    task.setState(DownloadState.COMPLETED)
    MergeTaskManager.chooseNextTask()
}
