package club.dalvevan.pomodoro.config.pojos.general

/**
 * Settings of the main screen; none are read yet.
 */
class Main
