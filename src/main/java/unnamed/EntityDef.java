package unnamed;

// Avatar part / equipment reference: the id of the worn object (GameDataStore.getObject).
public class EntityDef {
    public short itemId;

    public EntityDef() {
    }

    public EntityDef(short itemId, long key) {
        this.itemId = itemId;
    }
}
