/*
 * Hands out the shared Connection3 and Entry3 instances and new MathUtil objects, mixing each
 * caller's seed with this class's key before passing it on; getInstance is another name for
 * createConnection.
 */
package unnamed;

public final class Factory {

 public static Connection3 createConnection(long seed) {
  return Connection3.getInstance(seed ^ KEY ^ 0x90731998d79L);
 }

 public static Connection3 getInstance(long seed) {
  return createConnection(seed);
 }

 public static MathUtil createMathUtil() {
  MathUtil util = null;
  util = new MathUtil();
  return util;
 }

 public static Entry3 createEntry(long seed) {
  return Entry3.getInstance(seed ^ KEY ^ 0x5dc9d05d314cL);
 }



 private static final long KEY = KeyDeriver.create(4337641220137544707L, -3519764456433881556L, null).compute(110933010512066L);

}
