package candidates;

/**
 * A candidate that a filter accepts or drops.
 */
public interface Candidate {
}
