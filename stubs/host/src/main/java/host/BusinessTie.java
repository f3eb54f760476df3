/*
 * Serves the methods of a Java interface over IIOP without requiring java.rmi.Remote. The
 * constructor collects the RMI repository ids of the interface and its superinterfaces, which
 * _all_interfaces returns. It also names each operation, mangling only overloaded names. _invoke
 * reads the arguments with the method's DynamicMethodMarshaller, calls the target and replies with
 * the result or a declared checked exception. CORBA system exceptions pass through and any other
 * failure becomes UnknownException.
 */
package host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.ValueHandler;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

import com.sun.corba.ee.impl.presentation.rmi.IDLType;
import com.sun.corba.ee.impl.presentation.rmi.IDLTypesUtil;
import com.sun.corba.ee.spi.presentation.rmi.DynamicMethodMarshaller;
import com.sun.corba.ee.spi.presentation.rmi.PresentationManager;

/**
 * Stand-in for the host's IIOP export: a generic tie serving one remote business interface that
 * does not extend java.rmi.Remote (the ORB's own tie refuses those). Each operation is dispatched
 * by its IDL name (overloaded methods under their mangled names) to the target object; arguments,
 * results and declared exceptions go through the ORB's marshaller for the method.
 */
public class BusinessTie extends Servant implements Tie {

    private static final PresentationManager PM = com.sun.corba.ee.spi.orb.ORB.getPresentationManager();

    private final String[] typeIds;

    private final Map<String, Method> operations = new HashMap<>();

    private final Object target;

    public BusinessTie(Class<?> remoteInterface, Object target) {
        this.target = target;
        ValueHandler vh = javax.rmi.CORBA.Util.createValueHandler();
        Set<String> ids = new LinkedHashSet<>();
        collectIds(remoteInterface, vh, ids);
        typeIds = ids.toArray(new String[0]);
        Map<String, List<Method>> byName = new HashMap<>();
        for (Method m : remoteInterface.getMethods())
            byName.computeIfAbsent(m.getName(), k -> new ArrayList<>()).add(m);
        for (List<Method> same : byName.values())
            for (Method m : same)
                operations.put(same.size() == 1 ? m.getName() : mangle(m), m);
    }

    private static void collectIds(Class<?> c, ValueHandler vh, Set<String> ids) {
        ids.add(vh.getRMIRepositoryID(c));
        for (Class<?> s : c.getInterfaces())
            collectIds(s, vh, ids);
    }

    /** Java-to-IDL name of an overloaded method: name__type1__type2... */
    static String mangle(Method m) {
        StringBuilder sb = new StringBuilder(m.getName());
        if (m.getParameterCount() == 0)
            sb.append("__");
        for (Class<?> p : m.getParameterTypes()) {
            String[] t = idlType(p);
            sb.append("__").append(t[0].isEmpty() ? t[1] : t[0] + "_" + t[1]);
        }
        return sb.toString();
    }

    /** IDL module (joined by '_') and name of a Java type. */
    private static String[] idlType(Class<?> c) {
        IDLTypesUtil util = new IDLTypesUtil();
        if (util.isPrimitive(c))
            return new String[] { "", util.getPrimitiveIDLTypeMapping(c).getMemberName() };
        IDLType special = util.getSpecialCaseIDLTypeMapping(c);
        if (special != null)
            return new String[] { special.getModuleName(), special.getMemberName() };
        if (c.isArray()) {
            int dims = 0;
            for (; c.isArray(); c = c.getComponentType())
                dims++;
            String[] e = idlType(c);
            return new String[] { "org_omg_boxedRMI" + (e[0].isEmpty() ? "" : "_" + e[0]), "seq" + dims + "_" + e[1] };
        }
        String pkg = c.getPackageName();
        String name = c.getName().substring(pkg.isEmpty() ? 0 : pkg.length() + 1);
        return new String[] { pkg.replace('.', '_'), name.replace("$", "__") };
    }

    /** Operation names this tie serves. */
    public Set<String> operations() {
        return operations.keySet();
    }

    @Override
    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return typeIds.clone();
    }

    @Override
    public org.omg.CORBA.portable.OutputStream _invoke(String op, org.omg.CORBA.portable.InputStream in, ResponseHandler reply) {
        Method m = operations.get(op);
        if (m == null)
            throw new BAD_OPERATION(op);
        DynamicMethodMarshaller dmm = PM.getDynamicMethodMarshaller(m);
        Object[] args = dmm.readArguments((InputStream) in);
        Object result;
        try {
            result = m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof SystemException)
                throw (SystemException) t;
            if (t instanceof RuntimeException || !(t instanceof Exception) || !dmm.isDeclaredException(t))
                throw new UnknownException(t);
            OutputStream out = (OutputStream) reply.createExceptionReply();
            dmm.writeException(out, (Exception) t);
            return out;
        } catch (IllegalAccessException e) {
            throw new UnknownException(e);
        }
        OutputStream out = (OutputStream) reply.createReply();
        dmm.writeResult(out, result);
        return out;
    }

    @Override
    public void setTarget(Remote target) {
        // The Tie contract has Util.registerTarget call this to set the target, but here it always
        // throws, because the target is fixed by the constructor.
        throw new UnsupportedOperationException("the target is given to the constructor");
    }

    @Override
    public Remote getTarget() {
        // Gives null when the target does not implement java.rmi.Remote, although _invoke still
        // serves that target.
        return target instanceof Remote ? (Remote) target : null;
    }

    @Override
    public org.omg.CORBA.Object thisObject() {
        return _this_object();
    }

    @Override
    public void deactivate() {
        try {
            _poa().deactivate_object(_poa().servant_to_id(this));
        } catch (org.omg.PortableServer.POAPackage.WrongPolicy | org.omg.PortableServer.POAPackage.ObjectNotActive
                | org.omg.PortableServer.POAPackage.ServantNotActive e) {
            // not active: nothing to do
        }
    }

    @Override
    public org.omg.CORBA.ORB orb() {
        return _orb();
    }

    @Override
    public void orb(org.omg.CORBA.ORB orb) {
        try {
            ((org.omg.CORBA_2_3.ORB) orb).set_delegate(this);
        } catch (ClassCastException e) {
            throw new BAD_PARAM("ORB must be an instance of org.omg.CORBA_2_3.ORB");
        }
    }
}
