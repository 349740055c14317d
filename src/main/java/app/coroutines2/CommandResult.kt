package app.coroutines2

/**
 * What a CommandTask's execute gives back.
 */
class CommandResult
