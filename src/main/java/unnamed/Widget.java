/*
 * Base for drawable widgets with update and paint hooks; show adds the widget to Game2.widgets and
 * hide removes it. A new widget starts with visible false and index -1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
	public boolean visible;
	public short index;
	
	public Widget() {
		visible = false;
		index = -1;
	}
	
	public abstract void update(long tag);
	public abstract void paint(Graphics g, long tag);
	
	public final void show(long tag) {
		Game2.widgets.addElement(this);
	}
	public void hide(long tag) {
		Game2.widgets.removeElement(this);
	}
	
	private static final long key = KeyDeriver.create(958282504782957690L, -8922846858036036019L, null).compute(22057667208497L);
}
