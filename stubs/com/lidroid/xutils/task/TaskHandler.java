// Stand-in for xUtils 2's com.lidroid.xutils.task.TaskHandler (xUtils 2 is not served here):
// what PauseOnScrollListener pauses while a list scrolls; BitmapUtils implements it.
package com.lidroid.xutils.task;

public interface TaskHandler {
    void pause();

    void resume();
}
