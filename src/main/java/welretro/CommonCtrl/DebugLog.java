/*
 * Holds one static debug switch, m_bDebug, false until code sets it.
 */
package welretro.CommonCtrl;

public class DebugLog
{
	public static boolean m_bDebug = false;
}
