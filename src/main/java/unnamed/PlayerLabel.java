/*
 * Menu entry tied to a game entity, either the fixed target or, when target.id is -1, the object
 * GameDataStore returns for index. paint draws that entity centred in a list cell; update, when
 * the paged list is active and this entry's kind4 matches its current item index, selects the
 * entity and rebuilds the list's message lines from its name, position, prefixed name, the profile
 * score and optional details.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

final class PlayerLabel extends MenuItem {
   private Display2 owner;
   private Entry2 target;
   private short index;
   private int kind4;
   private int slot;
   private static final long KEY = KeyDeriver.create(-9133545862066504508L, -1386031998526806990L, null)
      .compute(137167555268685L);

   public PlayerLabel(Display2 owner, String text, Group group, Entry2 target, short index, int kind4, int slot, long key) {
      super(text, group, KEY ^ key ^ 0x205a760af943L);
      this.owner = owner;
      this.target = target;
      this.index = index;
      this.kind4 = kind4;
      this.slot = slot;
   }

   public final void update(long key) {
      long coordsKey = key ^ 0x374f4f6c9c30L;
      long describeKey = key ^ 0x16c6f3ac5ef0L;
      long clearKey = key ^ 0x2ec21141fa02L;
      long messageKey = key ^ 0x60021c045c76L;
      long selectKey = key ^ 0x51a3ff95855cL;
      long lookupKey = key ^ 0x442d762a7009L;

      try {
         // Any other entry, or an inactive list, leaves the selection and messages untouched.
         if (!PagedListScreen.active || this.kind4 != PagedListScreen.itemIndex) {
            return;
         }
      } catch (GameException exception) {
         throw passThrough(exception);
      }

      Entry2 entity = this.target;
      // An id of -1 on the fixed target means the entity is looked up anew by index on each call.
      if (this.target.id == -1) {
         entity = GameDataStore.getObject(this.index, lookupKey);
      }

      try {
         if (entity.id == -1) {
            return;
         }

         Display2.select(entity, selectKey);
         // Messages are cleared before any are added, so each update replaces the whole text
         // rather than appending to the previous lines.
         PagedListScreen.clearMessages(clearKey);
         PagedListScreen.addMessage(entity.name, messageKey);
         // Coordinates from values[0] and values[1] are listed only for entries built with slot
         // -1.
         if (this.slot == -1) {
            PagedListScreen.addMessage(Game2.formatCoords(entity.values[0], entity.values[1], false, coordsKey), messageKey);
         }
      } catch (GameException exception) {
         throw passThrough(exception);
      }

      try {
         if (entity.parent == -1) {
            PagedListScreen.addMessage(Strings.namePrefixes[0] + ((SpriteFrame2)entity).name, messageKey);
         }
      } catch (GameException exception) {
         throw passThrough(exception);
      }

      try {
         PagedListScreen.addMessage(Strings.infoLabel + GameMidlet.profile.score, messageKey);
         if (Display2.showDetails) {
            PagedListScreen.addMessage(
               Strings.detailLabel + GameMidlet.profile.values[3] + " " + Strings.describe(describeKey), messageKey
            );
         }
      } catch (GameException exception) {
         throw passThrough(exception);
      }
   }

   public final void paint(Graphics graphics, int x, int y, long key) {
      long drawKey = key ^ 0x1b2b3536b40L;
      long lookupKey = key ^ 0x7ab33e9331f1L;
      Entry2 entity = this.target;
      if (this.target.id == -1) {
         entity = GameDataStore.getObject(this.index, lookupKey);
      }

      try {
         if (entity.id != -1) {
            // Offsets by half a cell on both axes, so with cellSize 24 the entity is drawn at
            // x+12, y+12.
            entity.draw(graphics, x + PagedListScreen.cellSize / 2, y + PagedListScreen.cellSize / 2, 3, drawKey);
         }
      } catch (GameException exception) {
         throw passThrough(exception);
      }
   }

   private static GameException passThrough(GameException exception) {
      return exception;
   }
}
