/*
 * Plain holder for a text and two int positions, start and end.
 */
package unnamed;

public final class ServerInfo {
	public String text;
	public int start;
	public int end;
}
