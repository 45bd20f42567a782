package io.agora.rtm;

/** Stand-in for Agora RTM's ResultCallback: the outcome of one RTM call, reported on the calling thread; see README. */
public interface ResultCallback<T> {

    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
