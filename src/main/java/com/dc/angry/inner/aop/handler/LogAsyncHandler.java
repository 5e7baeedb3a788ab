/*
 * Wraps an intercepted method's task result so that a message built from the annotation's extra
 * template is logged when the task succeeds or fails. handleAfter swaps context.returnValue for a
 * Tasker chain; on each outcome handleFormat fills {toJson(key)} placeholders from a map of that
 * outcome, the return value and the call's parameters. Only toJson is registered.
 */
package com.dc.angry.inner.aop.handler;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.base.arch.func.Func2;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogAsyncHandler implements IInvokeHandler {
    /**
     * Any other function name yields null from get, so handleFormat throws NullPointerException on
     * it.
     */
    private static Map<String, Func2<String, String[], Map<String, Object>>> formatFunctions = new HashMap<>();
    
    static {
        formatFunctions.put("toJson", (args, context) -> {
            return JSON.toJSONString(context.get(args[0]));
        });
    }
    
    private Tuple2<String, List<String>> getMethodNameAndParamsStr(String str) {
        String regex = "(\\w+)\\s*[(]\\s*([\\w|[,]]+)\\s*[)]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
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
    
    private String handleFormat(String format, IInvokeHandler.InvokeContext context, Object obj) {
        // The placeholder class admits no comma, so only single-key placeholders are matched.
        String regex = "\\{([\\w|(|)|\\s]+)\\}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(format);
    
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String group = matcher.group();
            // Braces become spaces and are trimmed, e.g. "{toJson(obj)}" becomes "toJson(obj)".
            Tuple2<String, List<String>> methodNameAndParams = getMethodNameAndParamsStr(group.replace('{', ' ').replace('}', ' ').trim());
        
            // "obj" is the result or error, "0" the return value, "1".."n" the call's parameters
            String str = formatFunctions.get(methodNameAndParams.getItem1()).call(methodNameAndParams.getItem2().toArray(new String[0]), new HashMap<String, Object>() {{
                put("obj", obj);
            
                // The map is rebuilt for every placeholder; for f(a, b) it holds obj, "0" as
                // context.returnValue at that moment, "1" = a and "2" = b.
                Object[] params = context.params;
                put("0", context.returnValue);
                for (int i = 0; i < params.length; i++) {
                    put(String.valueOf(i + 1), params[i]);
                }
            }});
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(str));
        }
        matcher.appendTail(buffer);
    
        return buffer.toString();
    }
    
    @Override
    public boolean handleBefore(Aop aop, InvokeContext context) {
        return false;
    }
    
    @Override
    public void handleAfter(Aop aop, InvokeContext context) {
        // The cast requires the method to return an ITask; callers then receive this logging chain
        // in place of the original task.
        context.returnValue = Tasker.from((ITask<Object>) context.returnValue)
        .map((obj) -> {
            // obj is returned unchanged, so logging leaves the result as it was.
            Agl.d("onSuccess " + handleFormat(aop.extra(), context, obj));
            return obj;
        }).doOnError((error) -> {
            Agl.e("onError " + handleFormat(aop.extra(), context, error));
            // The error is passed on through Tasker.error, so callers still see the failure after
            // it is logged.
            return Tasker.error(error);
        }).toTask();
    }
}
