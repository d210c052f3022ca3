package ru.dorneza.android.apps.mobileemployees.common.util.containers;

/** Two values carried together through an Rx chain. */
public class TwoPiece<F, S> {

    public final F first;
    public final S second;

    public TwoPiece(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
