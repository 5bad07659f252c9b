package unnamed;

public abstract class BaseGameLayer extends Metrics {
}
