package com.dradarix.listeners;

/**
 * Callback for the result of an asynchronous request.
 */
public interface RequestListener {

    /**
     * Called when the service has returned the request
     *
     * @param tag
     *            The tag passed with the request
     * @param response
     *            The Json string with the expected response
     */
    void onComplete(int tag,String response);

    /**
     * Called when the request failed.
     *
     * @param message
     *            Description of the exception
     */
    void onException(String message);

}
