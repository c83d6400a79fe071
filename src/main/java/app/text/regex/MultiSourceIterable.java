/*
 * A lazy sequence over one of four sources chosen by sourceKind: the characters of a CharSequence,
 * an Iterable, a suspend block run as a generator, or an Iterator that is returned as is.
 */
package app.text.regex;

import app.firestore.convert.FirestoreUtils;

import coroutines.SuspendBlock;

import java.util.Iterator;

import sequences.LazySequence;
import sequences.SequenceBuilder;

public final class MultiSourceIterable implements LazySequence {
    public final int sourceKind;

    public final Object source;

    public MultiSourceIterable(Object source, int sourceKind) {
        this.sourceKind = sourceKind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        switch (this.sourceKind) {
            case 0:
                return new CharSequenceIterator((CharSequence) this.source);
            case 1:
                // Each call asks the Iterable for a new iterator.
                return ((Iterable) this.source).iterator();
            case 2:
                SequenceBuilder builder = new SequenceBuilder();
                // The builder serves as both receiver and completion of the coroutine. Each
                // iterator() call makes a new builder, so each traversal runs the block from its
                // start.
                builder.nextStep = FirestoreUtils.createCoroutineWithReceiver(builder, builder, (SuspendBlock) this.source);
                return builder;
            default:
                // The same Iterator object is returned on every call, so this kind can be
                // traversed only once.
                return (Iterator) this.source;
        }
    }
}
