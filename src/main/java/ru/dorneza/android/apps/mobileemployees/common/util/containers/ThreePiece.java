package ru.dorneza.android.apps.mobileemployees.common.util.containers;

/** Three values carried together through an Rx chain. */
public class ThreePiece<F, S, T> extends TwoPiece<F, S> {

    public final T third;

    public ThreePiece(F first, S second, T third) {
        super(first, second);
        this.third = third;
    }

    /** A pair and one more value. */
    public ThreePiece(TwoPiece<F, S> pair, T third) {
        this(pair.first, pair.second, third);
    }
}
