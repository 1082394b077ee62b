package p40fa73c9.pd27f5a16.pbea71c4f;

import java.util.LinkedList;

/**
 * Receives the result of a background task on the main thread.
 */
public interface AsyncResponse {

    /**
     * @param output the task's result
     * @param origin the request that produced it
     */
    void processFinish(String output, String origin);

    void processFinish(LinkedList output);
}
