/*
 * Lets a caller drive Java objects through long handles and strings: invoke resolves a handle to
 * an object and its type, finds a method by name, converts the string arguments into typed
 * parameters, and calls the method reflectively between optional before and after hooks. The
 * result is then converted back to a string. The reference manager and converter must be set
 * through the setters before invoke is used, while the intercept helper may stay null.
 */
package com.dc.angry.cross.platform;

import com.dc.angry.base.apt.ano.ReturnReference;
import com.dc.angry.cross.bean.TypeMetadataManager;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.converter.IType;
import com.dc.angry.cross.hook.IInvokeHandler;
import com.dc.angry.cross.hook.IInvokerInterceptHelper;
import com.dc.angry.cross.reference.INativeReferenceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;

public class DefaultLocalPlatform implements ILocalPlatform {

    private INativeReferenceManager referenceManager;
    private IConverter converter;
    private IInvokerInterceptHelper invokerInterceptHelper;

    public DefaultLocalPlatform() {
    }

    public void setReferenceManager(INativeReferenceManager referenceManager) {
        this.referenceManager = referenceManager;
    }

    public void setConverter(IConverter converter) {
        this.converter = converter;
    }

    public void setInvokerInterceptHelper(IInvokerInterceptHelper invokerInterceptHelper) {
        this.invokerInterceptHelper = invokerInterceptHelper;
    }

    @Override
    public String invoke(long ref, String methodName, String[] args) throws Throwable {
        IConverter.ToEngineData data = referenceManager.get(ref);
        // The method is chosen by its name alone, and the argument strings play no part in the
        // lookup.
        Method method = TypeMetadataManager.Instance.getTypeMetadata(data.type.getRawType()).getMethod(methodName);

        return _invoke(data, method, args);
    }

    @Override
    public void unref(long ref) {
        referenceManager.unRef(ref);
    }

    private String _invoke(IConverter.ToEngineData data, Method method, String[] args) throws Throwable {
        IType returnType = null;
        IType[] types = getMethodITypes(data, method);
        Object[] params = new Object[types.length];
        int i = 0;

        // Converts only as many parameters as both arrays cover. With three parameter types and
        // two strings, params[0] and params[1] are filled and params[2] stays null, and any
        // surplus strings are ignored.
        while (i < types.length && i <= args.length - 1) {
            String arg = args[i];

            try {
                params[i] = converter.toValue(types[i], arg);
            } catch (Throwable ex) {
                // Rethrows a conversion failure together with the failing index, the receiver
                // data, the method and all arguments.
                throw new IllegalStateException("i = " + i + ", data = " + data + ", method = " + method + ", args = " + Arrays.deepToString(args), ex);
            }
            i++;
        }

        final IInvokeHandler.InvokeContext context = new IInvokeHandler.InvokeContext(method, data.obj, params);

        if (invokerInterceptHelper != null) {
            invokerInterceptHelper.handleInfoBeforeInvoke(context);
        }

        // Only InvocationTargetException is kept in the context, so any other reflective failure
        // propagates at once and skips the after hook.
        try {
            context.returnValue = method.invoke(context.object, context.params);
        } catch (InvocationTargetException ex) {
            context.exception = ex.getTargetException() != null ? ex.getTargetException() : ex;
        }

        if (invokerInterceptHelper != null) {
            invokerInterceptHelper.handleInfoAfterInvoke(context);
        }

        // The exception is read after the after hook runs, so the hook sees it and whatever it
        // leaves in the context is what gets thrown.
        if (context.exception != null) {
            throw context.exception;
        }

        if (method.getReturnType().equals(void.class)) {
            return null;
        }
        returnType = IType.from(method.getGenericReturnType(), data.type);

        IConverter.ToEngineData toEngineData = new IConverter.ToEngineData(returnType, context.returnValue);
        ReturnReference returnReference = method.getAnnotation(ReturnReference.class);

        // A non-empty ReturnReference value replaces the declared return type with one computed
        // from the annotation and the actual parameters, and switches the pass mode to AUTO.
        if (returnReference != null) {
            if (!"".equals(returnReference.value())) {
                toEngineData.type = IType.from(ReturnReference.Helper.handle(returnReference, context.params));
                toEngineData.passType = IConverter.PassType.AUTO;
            }
            return converter.toString(toEngineData);
        }
        return converter.toString(toEngineData);
    }

    /**
     * Builds each parameter's IType from its generic type together with the receiver's type, in
     * declaration order, so types[i] lines up with args[i].
     */
    private IType[] getMethodITypes(IConverter.ToEngineData data, Method method) {
        Type[] types = method.getGenericParameterTypes();
        IType[] iTypes = new IType[types.length];

        for (int i = 0; i < types.length; i++) {
            iTypes[i] = IType.from(types[i], data.type);
        }
        return iTypes;
    }
}
