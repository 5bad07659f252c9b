package unnamed;

final class LoaderThread extends Thread {

 private Dispatcher3 owner;

 LoaderThread(Dispatcher3 dispatcher, long seed) {
  long key = KEY ^ seed;
  this.owner = dispatcher;
  pending = this;
 }

 // the loader waiting to run, if any; stop() cancels it
 private static LoaderThread pending;
 private boolean cancelled;

 static void stop(long seed) {
  if (pending != null) {
   pending.cancelled = true;
  }
  pending = null;
 }

 public final void run() {
  long seed = KEY ^ 0x50bfa81c9017L;
  Scheduler.pause((int) pauseTime, seed ^ 0x519f13d2a884L);
  if (this.cancelled) return;
  Game2.load(name, seed ^ 0x2865370f3c85L);
 }



 private static final long KEY = KeyDeriver.create(-6371075071049374036L, 1079928462825617148L, null).compute(149201053218369L);
 private static final String name;
 private static final long pauseTime;

 // Decodes the XOR-masked string constant
 static {
  char[] chars = "".toCharArray();
  int[] masks = {8, 29, 29, 61, 127, 122, 41};
  int pos = 0;
  if (chars.length > 0)
  do {
   chars[pos] = (char)(chars[pos] ^ (120 ^ masks[pos % 7]));
   pos++;
  } while(pos < chars.length);
  name = new String(chars);
  pauseTime = 1000; // ms before the load starts (hidden number, from its use)
 }

}
