/*
 * Client for two REST endpoints, with the base URL chosen once by the application's test mode.
 * uploadDokuments posts JSON parameters together with files as a multipart body; stavSkody posts
 * JSON and maps the reply to a StavSkodyDTO. Each of the two HTTP helpers returns null on any
 * exception, and both callers turn that null into a WSException with NO_ANSWER. A positive reply
 * code becomes a WSException carrying the server's message. uploadPhoto and existujeHlasenka build
 * on these two calls. Every request blocks the calling thread until the response is read.
 */
package cz.fenvaro.koopasistent.wsclient;

import android.app.Activity;
import android.util.Log;

import cz.fenvaro.koopasistent.KoopAsistent;
import cz.fenvaro.koopasistent.Sx;
import cz.fenvaro.koopasistent.data.DokumentDTO;
import cz.fenvaro.koopasistent.data.PhotoInfo;
import cz.fenvaro.koopasistent.data.StavSkodyDTO;
import cz.fenvaro.koopasistent.data.VozidloDTO;
import cz.fenvaro.koopasistent.enumerations.UploadVariantEnum;
import cz.fenvaro.koopasistent.exceptions.WSException;
import cz.fenvaro.koopasistent.tool.DokumentDTOComparator;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSClient
{

    private final String WS_URL_UPLOAD_DOKUMENTS;
    private final String WS_URL_STAV_SKODY;

    /**
     * The activity's Application must be a KoopAsistent, or the cast throws ClassCastException.
     * The test-mode choice is made only once here, so a client created earlier keeps its old base
     * URL.
     */
    public WSClient(Activity activity)
    {
        String url = (((KoopAsistent) activity.getApplication()).isTestMode()) ? Sx.WS_URL_PREFIX_TEST : Sx.WS_URL_PREFIX;

        this.WS_URL_UPLOAD_DOKUMENTS = url + "/SmartWS/rest/uploadDocuments";
        this.WS_URL_STAV_SKODY = url + "/SmartWS/rest/stavSkody";
    }

    /** Code of the WSException raised when the service gives no answer. */
    public static final int NO_ANSWER = -1;

    /**
     * Sends the documents as one multipart POST. Any response code above 0 raises WSException with
     * the server's message; no answer raises it with NO_ANSWER.
     */
    public void uploadDokuments(String oblast, String cpu, String doctype, List<File> listFiles, UploadVariantEnum uve) throws JSONException, WSException
    {
        JSONObject param = new JSONObject();
        param.put("appId", Sx.WS_APP_ID);
        param.put("oblast", oblast);
        param.put("cpu", cpu);
        param.put("doctype", doctype);
        // The flag is sent as the string "true" only for FOTO_DOKUMNENTACE; every other variant,
        // including null, sends "false".
        param.put("nehoda", (uve == UploadVariantEnum.FOTO_DOKUMNENTACE)? "true": "false");

        String params = param.toString();

        Log.i(Sx.TAG, "uploadDokuments: " + WS_URL_UPLOAD_DOKUMENTS + " " + params);
        String result = queryRESTurlMultipart(WS_URL_UPLOAD_DOKUMENTS, params, listFiles);
        Log.i(Sx.TAG, "result: " + result);
        if (result == null)
        {
            throw new WSException(NO_ANSWER, "no answer from " + WS_URL_UPLOAD_DOKUMENTS);
        }

        // The reply must be a JSON object with an integer "code", or JSONException propagates. A
        // code of 0 or below returns without error.
        JSONObject jsonResult = new JSONObject(result);
        int code = jsonResult.getInt("code");

        if (code > 0)
        {
            String message = jsonResult.getString("message");
            throw new WSException(code, message);
        }
    }


    /**
     * Fetches the claim state. If the request fails and returns null, WSException is raised with
     * NO_ANSWER.
     */
    public StavSkodyDTO stavSkody(String cpu) throws JSONException, WSException
    {
        JSONObject param = new JSONObject();
        param.put("appId", Sx.WS_APP_ID);
        param.put("cpu", cpu);
        String params = param.toString();

        Log.i(Sx.TAG, "stavSkody " + WS_URL_STAV_SKODY + " " + params);
        String result = queryRESTurl(WS_URL_STAV_SKODY, params);
        Log.i(Sx.TAG, "result " + result);
        if (result == null)
        {
            throw new WSException(NO_ANSWER, "no answer from " + WS_URL_STAV_SKODY);
        }

        // cpu starts as the requested value and is replaced only when the reply carries a non-null
        // "cpu".
        StavSkodyDTO stavSkodyDTO = new StavSkodyDTO();
        stavSkodyDTO.setCpu(cpu);

        if (result != null)
        {
            JSONObject jsonResult = new JSONObject(result);
            int code = jsonResult.getInt("code");

            // code 3 = reported but not yet registered, not an error
            if (code > 0 && code != 3)
            {
                String message = jsonResult.getString("message");
                throw new WSException(code, message);
            }
            else
            {
                // With code 3, the reply is still parsed as a full state. Code 0 does the same,
                // just without the flag.
                if (code == 3)
                {
                    stavSkodyDTO.setHlasenaNeregistrovana(true);
                }

                if (jsonResult.has("cpu") && !jsonResult.isNull("cpu"))
                {
                    stavSkodyDTO.setCpu(jsonResult.getString("cpu"));
                }

                // These boolean keys are required. If any is missing, getBoolean throws
                // JSONException out of the method, whereas datumVzniku may be null or absent.
                stavSkodyDTO.setHlasena(jsonResult.getBoolean("hlasena"));

                if (!jsonResult.isNull("datumVzniku"))
                {
                    stavSkodyDTO.setDatumVzniku(jsonResult.getString("datumVzniku"));
                }

                stavSkodyDTO.setDokladyUrceni(jsonResult.getBoolean("dokladyUrceni"));
                stavSkodyDTO.setDokladyCekani(jsonResult.getBoolean("dokladyCekani"));
                stavSkodyDTO.setDokumentyZprac(jsonResult.getBoolean("dokumentyZprac"));
                stavSkodyDTO.setUzavrena(jsonResult.getBoolean("uzavrena"));
                stavSkodyDTO.setStorno(jsonResult.getBoolean("storno"));

                // Each vehicle is null when its key is missing or JSON null.
                stavSkodyDTO.setPojisteneVozidlo(getVozidlo(jsonResult, "pojisteneVozidlo"));
                stavSkodyDTO.setPoskozeneVozidlo(getVozidlo(jsonResult, "poskozeneVozidlo"));

                if (!jsonResult.isNull("dokumenty"))
                {
                    // If a malformed document entry appears, it is logged and the documents
                    // gathered so far are kept, so the state is still returned.
                    try
                    {
                        JSONArray dokumenty = jsonResult.getJSONArray("dokumenty");
                        if (dokumenty != null)
                        {
                            List<DokumentDTO> dokumentList = stavSkodyDTO.getDokumenty();
                            for (int i = 0; i < dokumenty.length(); i++)
                            {
                                JSONObject dokument = (JSONObject) dokumenty.get(i);
                                DokumentDTO dokumentDTO = getDokumentDTO(dokument);

                                // Only documents not yet fulfilled (splneno false) are kept. For
                                // example, of three entries with one fulfilled, two are added.
                                if (!dokumentDTO.isSplneno())
                                {
                                    dokumentList.add(dokumentDTO);
                                }
                            }

                            Collections.sort(dokumentList, new DokumentDTOComparator());
                        }
                    }
                    catch (JSONException e)
                    {
                        Log.e(Sx.TAG, e.getMessage(), e);
                    }
                }
            }
        }

        return stavSkodyDTO;
    }

    /**
     * org.json's isNull is true for both an absent key and JSON null, so either case gives null.
     * spz or vin that are absent become "".
     */
    private VozidloDTO getVozidlo(JSONObject jsonObject, String name) throws JSONException
    {
        if (!jsonObject.isNull(name))
        {
            JSONObject vozidlo = jsonObject.getJSONObject(name);
            VozidloDTO vozidloDTO = new VozidloDTO();
            vozidloDTO.setSpz(getString(vozidlo, "spz"));
            vozidloDTO.setVin(getString(vozidlo, "vin"));

            return vozidloDTO;
        }
        else
        {
            return null;
        }
    }

    private String getString(JSONObject vozidlo, String name) throws JSONException
    {
        // Returns "" in place of null, so callers can use the vehicle fields without a null check.
        return (vozidlo == null || vozidlo.isNull(name))? "": vozidlo.getString(name);
    }

    /**
     * All three keys are required; if any is missing, getString or getBoolean throws
     * JSONException.
     */
    private DokumentDTO getDokumentDTO(JSONObject jsonObject) throws JSONException
    {
        return new DokumentDTO(
                jsonObject.getString("nazev"),
                jsonObject.getString("doctype"),
                jsonObject.getBoolean("splneno")
        );
    }

    /**
     * The body consists of a "params" part holding the JSON as UTF-8, followed by the files named
     * file1, file2 and so on in list order, each labelled image/jpeg. The HTTP status is not
     * inspected; whatever body arrives is returned, and any exception yields null.
     */
    private String queryRESTurlMultipart(String url, String params, List<File> listFiles)
    {
        try
        {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            StringBody json = new StringBody(params, "application/json", Charset.forName("UTF-8"));

            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("params", json);

            int x = 1;
            for (File file: listFiles)
            {
                FileBody binaryBody = new FileBody(file, "image/jpeg");
                multipartEntity.addPart("file" + x, binaryBody);
                Log.i(Sx.TAG, "file" + x + " " + file.getAbsolutePath() + ", fileBody " + binaryBody.getFilename());
                x++;
            }

            httpPost.setEntity(multipartEntity);

            HttpResponse response = httpClient.execute(httpPost);
            BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;

            // readLine drops the line breaks, so the lines are joined with nothing between them;
            // JSON still parses after this.
            while ((line = in.readLine()) != null)
            {
                sb.append(line);
            }

            return sb.toString();
        }
        catch (Exception ex)
        {
            Log.e(Sx.TAG, ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * Same contract as the multipart helper: it returns the response body with its lines joined,
     * or null after logging any exception.
     */
    public String queryRESTurl(String url, String params)
    {
        try
        {
            Log.i(Sx.TAG, params);
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            StringEntity entity = new StringEntity(params);
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            HttpResponse response = httpClient.execute(httpPost);
            BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = in.readLine()) != null)
            {
                sb.append(line);
            }

            return sb.toString();
        }
        catch (Exception ex)
        {
            Log.e(Sx.TAG, ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * Only photos whose output file exists are sent. For example, three photos with one file
     * missing upload file1 and file2. If none exist, no request is made and nothing is thrown.
     */
    public void uploadPhoto(String cpu, String docType, List<PhotoInfo> photoInfoList, UploadVariantEnum uve) throws JSONException, WSException
    {
        List<File> fotiky = new ArrayList<File>();
        for (PhotoInfo photoInfo: photoInfoList)
        {
            File file = new File(Sx.getFotoFileNameOut(photoInfo.getPhotoId()));
            if (file.exists())
            {
                fotiky.add(file);
            }
        }

        if (!fotiky.isEmpty())
        {
            // The area is always Sx.WS_PA_OBLAST_POJ_UDAL for photos, whatever the docType.
            uploadDokuments(Sx.WS_PA_OBLAST_POJ_UDAL, cpu, docType, fotiky, uve);
        }
    }

    /**
     * True whenever stavSkody returns. The catch for code 3 only matters if stavSkody ever throws
     * with that code, which it does not do itself; no answer or any other code is thrown on.
     */
    public boolean existujeHlasenka(String cpu) throws JSONException, WSException
    {
        try
        {
            stavSkody(cpu);
            return true;
        }
        catch (WSException e)
        {
            if (e.getCode() == 3)
            {
                return true;
            }
            else
            {
                throw e;
            }
        }
    }
}
