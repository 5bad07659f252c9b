// First button of PagedListScreen's two-choice dialog for a channel (twin of StartupTask): asks for a count, whose OK is a RetryTask.
package unnamed;

final class ClickHandler implements Action {

    private Scheduler registry;

    private final Channel context;

    ClickHandler(Scheduler scheduler, Channel channel, long key) {
        registry = scheduler;
        context = channel;
    }

    public final void perform(long id) {
        Game2.messagePanel.showWithCallback("", new RetryTask(this, context, id ^ 0x6b58d7073ce1L), 1, id ^ 0x27bf51b91d7cL);
        Game2.messagePanel.panel.setEnabled(true, id ^ 0x48cdf7468188L);
        Game2.messagePanel.panel.setText("", id ^ 0x714b128b1d0eL);
    }
}
