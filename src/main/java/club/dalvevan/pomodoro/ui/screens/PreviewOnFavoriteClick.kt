package club.dalvevan.pomodoro.ui.screens

// No-op toggle callback for the product card preview.
internal object PreviewOnFavoriteClick : (Boolean) -> Unit {
    /**
     * The toggled value is ignored; one shared instance serves every use.
     */
    override fun invoke(currentFavoriteState: Boolean) {}
}
