/*
 * Logs a message after an intercepted call, built from the annotation's extra template by
 * replacing placeholders such as {toJson(ret)} with values from the invocation context. map
 * resolves a key to a parameter, the return value or the target object; formatFunctions turns keys
 * into text. handleFormat finds each braced placeholder and getMethodNameAndParamsStr splits it
 * into a function name and keys. handleBefore returns false and does nothing else.
 */
package com.dc.angry.inner.aop.handler;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.arch.func.Func2;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogAfterHandler implements IInvokeHandler {
    /**
     * Keys p0 to p6 index context.params directly, so naming a parameter beyond the call's arity
     * throws ArrayIndexOutOfBoundsException when the message is formatted.
     */
    private static Map<String, Func1<Object, IInvokeHandler.InvokeContext>> map = new HashMap<>();
    private static Map<String, Func2<String, String[], IInvokeHandler.InvokeContext>> formatFunctions;
    
    static {
        map.put("p0", (context) -> context.params[0]);
        map.put("p1", (context) -> context.params[1]);
        map.put("p2", (context) -> context.params[2]);
        map.put("p3", (context) -> context.params[3]);
        map.put("p4", (context) -> context.params[4]);
        map.put("p5", (context) -> context.params[5]);
        map.put("p6", (context) -> context.params[6]);
        map.put("ret", (context) -> context.returnValue);
        // 被代理对象本身
        map.put("self", (context) -> context.object);
    
        formatFunctions = new HashMap<>();
        // Uses only the first key; an unknown key makes map.get return null and the call throws
        // NullPointerException.
        formatFunctions.put("toJson", (args, context) -> {
            return JSON.toJSONString(map.get(args[0]).call(context));
        });
    
        // Joins the values of all keys with commas and writes "!!!" for an unknown key, e.g. p0 =
        // 5 and key foo give "5,!!!".
        formatFunctions.put("toString", (args, context) -> {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                if (i != 0) {
                    builder.append(",");
                }
            
                String key = args[i];
                if (map.containsKey(key)) {
                    builder.append(map.get(key).call(context));
                } else {
                    builder.append("!!!");
                }
            }
            return builder.toString();
        });
    }
    
    private static Tuple2<String, List<String>> getMethodNameAndParamsStr(String str) {
        // Group 2 admits only word characters, '|' and ',', so keys must be comma-separated
        // without spaces: "toString(p0, p1)" fails to match and throws.
        String regex = "(\\w+)\\s*[(]\\s*([\\w|[,]]+)\\s*[)]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        // groupCount is always 2 for this pattern, so find alone decides; no match throws a
        // RuntimeException.
        if (matcher.find() && matcher.groupCount() == 2) {
            String name = matcher.group(1);
            String params = matcher.group(2);
            
            List<String> paramList = new ArrayList<>();
            String[] paramArr = params.split(",");
            for (String s : paramArr) {
                paramList.add(s.trim());
            }
        
            return new Tuple2<>(name, paramList);
        } else {
            throw new RuntimeException("!!!!!!!!!!!!!!!");
        }
    }
    
    private static String handleFormat(String format, IInvokeHandler.InvokeContext context) {
        // The class allows word characters, '|', parentheses and whitespace but no comma, so a
        // multi-key placeholder like {toString(p0,p1)} is not matched and stays in the text
        // unchanged.
        String regex = "\\{([\\w|(|)|\\s]+)\\}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(format);
    
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String group = matcher.group();
            // The braces stay in the string; find in getMethodNameAndParamsStr locates name(args)
            // inside them.
            Tuple2<String, List<String>> methodNameAndParams = getMethodNameAndParamsStr(group.replaceAll("%", ""));
        
            // A placeholder naming an unregistered function is skipped, so appendTail or the next
            // appendReplacement copies it through unchanged.
            if (formatFunctions.containsKey(methodNameAndParams.getItem1())) {
                String str = formatFunctions.get(methodNameAndParams.getItem1()).call(methodNameAndParams.getItem2().toArray(new String[0]), context);
                // quoteReplacement keeps '$' and '\' in the value literal instead of reading them
                // as group references.
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(str));
            }
        }
        matcher.appendTail(buffer);
    
        return buffer.toString();
    }
    
    /**
     * Puts obj first and shifts arr right, e.g. x with [a, b] gives [x, a, b].
     */
    private static Object[] mergedObjectArray(Object obj, Object[] arr) {
        Object[] result = new Object[arr.length + 1];
        result[0] = obj;
        System.arraycopy(arr, 0, result, 1, arr.length);
        return result;
    }
    
    @Override
    public boolean handleBefore(Aop aop, InvokeContext context) {
        return false;
    }
    
    @Override
    public void handleAfter(Aop aop, InvokeContext context) {
    
        // An empty extra logs nothing.
        if (!"".equals(aop.extra())) {
            Agl.d("[AFTER_INVOKE]\t\t" + handleFormat(aop.extra(), context));
        }
    
    }
}
