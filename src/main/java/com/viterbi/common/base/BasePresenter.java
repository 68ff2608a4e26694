package com.viterbi.common.base;

/**
 * Marker type of a fragment's presenter. The main tabs keep their logic in the fragment itself.
 */
public interface BasePresenter {
}
