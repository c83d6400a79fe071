/*
 * Single-method predicate on Candidate, so it can be written as a lambda.
 */
package filtering;

import candidates.Candidate;

/**
 * Tells whether a candidate is accepted.
 */
public interface CandidateFilter {
    boolean matches(Candidate candidate);
}
