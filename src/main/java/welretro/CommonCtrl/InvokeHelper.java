package welretro.CommonCtrl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InvokeHelper
{
	// Calls the public method strMethod whose parameters take args, and returns its result; null
	// when the object has no such method. An exception of the called method reaches the caller.
	public static Object InvokeMethod(Object oObject, String strMethod, Object... args) throws Exception
	{
		for (Method cMethod : oObject.getClass().getMethods())
		{
			// Only the name and parameter count are matched. getMethods has no set order, so among
			// overloads of equal count the first that accepts args wins.
			if (!cMethod.getName().equals(strMethod) || cMethod.getParameterTypes().length != args.length)
				continue;
			try
			{
				return cMethod.invoke(oObject, args);
			}
			catch (IllegalArgumentException ex)
			{
				// The arguments don't fit this overload: try the next one.
			}
			catch (InvocationTargetException ex)
			{
				// Unwraps the method's own throwable so the caller sees it rather than the
				// reflection wrapper.
				if (ex.getCause() instanceof Error)
					throw (Error)ex.getCause();
				throw (Exception)ex.getCause();
			}
		}
		return null;
	}
}
