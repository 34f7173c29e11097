/*
 * Converts between JSON text and objects through one Gson instance held by a lazily created
 * singleton. The Type and Class parsers and every toJson variant catch exceptions, log the message
 * together with the input, and return null or an empty string instead of throwing. fromJsonArray
 * and fromJsonToMap catch nothing, so Gson's exceptions reach the caller.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import log.Logger;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * json工具
 */
public class JsonUtil {

    /**
     * 单例部分
     */
    protected static volatile JsonUtil instance;
    public static JsonUtil getInstance(){
        // Double-checked locking: an unsynchronized null check, then createInstance checks again
        // under the class lock. The volatile field makes the finished instance visible to other
        // threads.
        if(instance==null){createInstance();}
        return instance;
    }
    protected static synchronized void createInstance(){
        if(instance==null){instance=new JsonUtil();}
    }

    /**
     * 单例已经确保了唯一性,一般情况来说,这个属性不需要是静态的
     */
    private Gson gson;

    /**
     * Being protected, the constructor lets subclasses and same-package code create separate
     * instances besides the singleton.
     */
    protected JsonUtil() {
        gson=new Gson();
    }

    /**
     * 按Type将json转换为对象,失败时返回null
     * @param jstring
     * @param type
     * @param <T>
     * @return
     */
    public <T> T fromJson(String jstring,Type type){
        T  data = null;
        try {
            // The unchecked assignment lets the caller's expected type decide T; a wrong type
            // shows up as a ClassCastException where the result is used.
            data = gson.fromJson(jstring, type);
        }catch (Exception e){
            e.printStackTrace();
            Logger.error("JsonToObj Error\n"+"Error Msg:"+e.getMessage()+"\nJson = "+jstring);
        }
        return data;
    }


    /**
     * 按Class将json转换为对象,失败时返回null
     * @param jstring
     * @param cls
     * @param <T>
     * @return
     */
    public <T> T fromJson(String jstring,Class<T> cls){
        T  data = null;
        try {
            data = gson.fromJson(jstring, cls);
        }catch (Exception e){
            e.printStackTrace();
            Logger.error("JsonToObj Error\n"+"Error Msg:"+e.getMessage()+"\nJson = "+jstring);
        }
        return data;
    }



    /**
     * 实体转化成Json
     * @param object
     * @return
     */
    public String toJson(Object object,Class<?> cls){
        String res="";
        try {
            res=gson.toJson(object,cls);
        }catch (Exception e){
            e.printStackTrace();
            Logger.error("ObjToJson Error\n"+"Error Msg:"+e.getMessage()+"\nObjName="+object.getClass().getSimpleName());
        }
        return res;
    }

    public String toJson(Object object){
        String res="";
        try {
            res=gson.toJson(object);
        }catch (Exception e){
            e.printStackTrace();
            Logger.error("ObjToJson Error\n"+"Error Msg:"+e.getMessage()+"\nObjName="+object.getClass().getSimpleName());
        }
        return res;
    }

    public String toJson(Object object,Type type){
        String res="";

        try {
            res=gson.toJson(object,type);
        }catch (Exception e){
            e.printStackTrace();
            Logger.error("ObjToJson Erro\n"+"Error Msg:"+e.getMessage()+"\nObjName="+object.getClass().getSimpleName());
        }

        return res;
    }

    public <T> List<T> fromJsonArray(String json,Class<T[]> cls){
        // Arrays.asList returns a fixed-size list backed by the parsed array, so add or remove
        // throws UnsupportedOperationException.
        T[] array=gson.fromJson(json,cls);
        return Arrays.asList(array);
    }


    /**
     *  将json格式的字符串转成Map
     */
    public Map<String, Object> fromJsonToMap(String json) {
        // The anonymous TypeToken subclass keeps the full HashMap<String, Object> generic type.
        // Gson then fills Object values with its default kinds, such as Double for numbers.
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        // A new Gson is built on each call instead of using the shared field.
        return new Gson().fromJson(json, type);
    }


}
