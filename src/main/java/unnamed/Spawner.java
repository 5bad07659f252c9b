/*
 * An action that reads a count from the message panel text and sends that many RequestAction calls
 * built from the context owner's kind, value and request.
 */
package unnamed;

final class Spawner implements Action {

    private MenuTask context;

    Spawner(MenuTask context, long tag) {
        tag ^= key;
        this.context = context;
    }

    @Override
    public void perform(long tag) {
        tag ^= 0;
        String reason = GameScreen.getLastError();
        TextField2 arg;
        try {
            arg = Game2.messagePanel.panel;
            if (arg.text.equals("")) return;
            arg = Game2.messagePanel.panel;
            int count = Math.abs(Integer.parseInt(arg.text));
            // without a reason the first request is sent before the count is checked
            boolean done = reason == null;
            int i = 0;
            while (done || i < count) {
                done = false;
                new RequestAction(
                    context.owner.kind,
                    context.owner.value,
                    context.owner.request).perform(tag);
                i++;
            }
        } catch (Exception e) {
            return;
        }
    }

    private static final long key = KeyDeriver.create(-1778539957042919249L, 4384947671433425986L, null).compute(76487771504050L);

}
