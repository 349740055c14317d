/*
 * Declares a labelled, prioritised task whose execute receives a task list and returns a
 * CommandResult.
 */
package app.command

import app.coroutines2.CommandResult
import java.lang.reflect.InvocationTargetException

interface CommandTask{
    val label: String?
    val priority: Int
    @Throws(IllegalAccessException::class,InstantiationException::class,NoSuchMethodException::class,InvocationTargetException::class) fun execute(obj:List<CommandTask>): CommandResult
}
