package unnamed;

// Owner of a ScheduledAction: the record whose id the scheduled frame request carries.
public class FrameOwner {
    public Entry model = new Entry();
}
