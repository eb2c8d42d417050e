package club.dalvevan.pomodoro.ui.screens

// No-op callback for the product card preview.
internal object PreviewOnClick : () -> Unit {
    /**
     * Does nothing; being an object, every use shares this one instance.
     */
    override fun invoke() {}
}
