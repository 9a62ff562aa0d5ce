package app.table;

import app.task.TaskResult;

/**
 * Hears of the result of a layout task once the task is done.
 */
public interface ResultListener {

    void accept(TaskResult result);
}
