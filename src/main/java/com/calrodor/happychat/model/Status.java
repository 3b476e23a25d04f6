package com.calrodor.happychat.model;

/**
 * State of a Resource: the work has finished, failed or is still running.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
