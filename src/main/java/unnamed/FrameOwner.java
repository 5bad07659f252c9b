package unnamed;

// Owner of a ScheduledAction: ItemListScreen2's More listener (ChoiceListener, a flattened inner class of the list),
// whose list (model) gives the id the option is sent with.
public class FrameOwner {
    public ItemListScreen2 model;
}
