package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

/**
 * The kinds of work a task is asked to do.
 */
public class TaskType {

    public enum Request {
        SET_STREAM_POSITION
    }
}
