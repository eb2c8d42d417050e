package club.dalvevan.pomodoro.usecases.library.customviews.incrdecrview;

/**
 * What a list hands to its callers of the counter view: they may only put a number back.
 */
public interface IIncrDecrView {
    void setCurrentNumber(int number);
}
