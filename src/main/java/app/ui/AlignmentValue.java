package app.ui;

/**
 * A radio group alignment; the alignments are told apart by identity only.
 */
final class AlignmentValue {

    /** The argument names nothing the alignment keeps. */
    AlignmentValue(Object value) {
    }
}
