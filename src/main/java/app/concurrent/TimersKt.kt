package app.concurrent

import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Creates a timer that runs [action] repeatedly at a fixed rate.
 *
 * @param name A thread name.
 * @param daemon Specifies whether the timer thread should run as a daemon thread.
 * @param initialDelay Delay in milliseconds before the task is first executed.
 * @param period Time in milliseconds between successive task executions.
 */

inline fun fixedRateTimer(
        name: String? = null, daemon: Boolean = false, initialDelay: Long = 0, period: Long,
        noinline action: (TimerTask) -> Unit
): Timer {
    val timer = newTimer(name, daemon)
    // Fixed rate: after a late run, later runs catch up to keep the original schedule.
    timer.scheduleAtFixedRate(action.timerTask(), initialDelay, period)
    return timer
}

inline fun fixedRateTimerAt(
        name: String? = null, daemon: Boolean = false, startAt: Date, period: Long,
        noinline action: (TimerTask) -> Unit
): Timer {
    val timer = newTimer(name, daemon)
    timer.scheduleAtFixedRate(action.timerTask(), startAt, period)
    return timer
}

/**
 * Schedules a task for repeated fixed-delay execution after the specified delay.
 */
fun Timer.scheduleRepeating(delay: Long, period: Long, action: (TimerTask) -> Unit): TimerTask {
    // The returned task lets the caller cancel this schedule alone without stopping the timer.
    val task = action.timerTask()
    // Timer throws IllegalArgumentException for a negative delay or a period that is not positive,
    // and IllegalStateException once the timer is cancelled.
    schedule(task, delay, period)
    return task
}

/**
 * Schedules a single task after the specified delay.
 */
fun Timer.scheduleOnce(delay: Long, action: (TimerTask) -> Unit): TimerTask {
    val task = action.timerTask()
    schedule(task, delay)
    return task
}

/**
 * Schedules a task for repeated execution at a specific time with a fixed time interval between repeated executions of the task.
 */
fun Timer.scheduleRepeatingAt(time: Date, period: Long, action: (TimerTask) -> Unit): TimerTask {
    val task = action.timerTask()
    schedule(task, time, period)
    return task
}

/**
 * Schedules a single task at a specific time.
 */
fun Timer.scheduleOnceAt(time: Date, action: (TimerTask) -> Unit): TimerTask {
    val task = action.timerTask()
    schedule(task, time)
    return task
}

/**
 * Schedules a task for repeated fixed-rate execution after specified delay.
 */
fun Timer.scheduleFixedRate(delay: Long, period: Long, action: (TimerTask) -> Unit): TimerTask {
    val task = action.timerTask()
    scheduleAtFixedRate(task, delay, period)
    return task
}

/**
 * Schedules a task for repeated fixed-rate execution at a specific time.
 */
fun Timer.scheduleFixedRateAt(time: Date, period: Long, action: (TimerTask) -> Unit): TimerTask {
    val task = action.timerTask()
    scheduleAtFixedRate(task, time, period)
    return task
}

/**
 * Creates a new timer, named [name] when it is not null.
 */
fun newTimer(name: String?, isDaemon: Boolean): Timer =
    if(name == null) Timer(isDaemon) else Timer(name, isDaemon)

/**
 * Creates a timer that runs [action] repeatedly with a fixed delay.
 *
 * @param name A thread name.
 * @param daemon Specifies whether the timer thread should run as a daemon thread.
 * @param initialDelay Delay in milliseconds before task is to be executed.
 * @param period Time in milliseconds between successive task executions.
 */
inline fun repeatingTimer(
        name: String? = null, daemon: Boolean = false, initialDelay: Long = 0, period: Long,
        noinline action: (TimerTask) -> Unit
): Timer {
    val timer = newTimer(name, daemon)
    // Fixed delay: each run is timed from the actual start of the previous one, so delays add up.
    timer.schedule(action.timerTask(), initialDelay, period)
    return timer
}

inline fun repeatingTimerAt(
        name: String? = null, daemon: Boolean = false, startAt: Date, period: Long,
        noinline action: (TimerTask) -> Unit
): Timer {
    val timer = newTimer(name, daemon)
    timer.schedule(action.timerTask(), startAt, period)
    return timer
}

/**
 * Each call makes a new task, because a TimerTask can be scheduled only once.
 */
fun ((TimerTask) -> Unit).timerTask(): TimerTask = ActionTimerTask(this)
