/*
 * Wraps a lambda as a TimerTask and passes the task itself to the lambda on each run.
 */
package app.concurrent

import java.util.TimerTask

class ActionTimerTask(val action: (TimerTask) -> Unit) : TimerTask() {
    override fun run() {
        action(this)
    }
}
