/*
 * Static helpers that each parse a flow JSON string again on every call. The string's top-level
 * "flow" object maps node keys to items, and each item has a "type" and usually a "data" object.
 * Every method walks the keys in the order keys() gives them. The results are maps keyed by node
 * key, two FlowPath groupings, or a rewritten JSON string. No state is shared between calls. Some
 * methods declare JSONException, while others rethrow any failure unchecked through sneakyThrow.
 */
package com.lorberia.thrive.common.ui.content.fragment;

import androidx.fragment.app.Fragment;

import com.lorberia.thrive.helpers.Utils;
import com.lorberia.thrive.models.content.Flow;
import com.lorberia.thrive.models.content.FlowPath;
import com.lorberia.thrive.models.content.Path;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentFragmentManager {

    /**
     * Groups nodes into runs of consecutive keys and returns a list of two FlowPaths, with group A
     * at index 0 and group B at index 1. Path ids in each group start at 1, and each id is one
     * more than the path's list index. Switching to the other group, or meeting a node that fits
     * neither group, clears the start flags, so the next node of a group opens a new path.
     * Example: keys intro (with progress), quiz1, step2 (with progress) give A paths 1:[intro] and
     * 2:[step2], and B path 1:[quiz1].
     */
    public static ArrayList splitFlowPaths(String flowSrc) throws JSONException {
        JSONObject flowJson = new JSONObject(flowSrc);
        JSONObject flowObj = flowJson.getJSONObject("flow");

        ArrayList<Path> pathsA = new ArrayList<>();
        ArrayList<Path> pathsB = new ArrayList<>();

        FlowPath pA = new FlowPath();
        HashMap<String, Integer> nodePathIdsA = new HashMap<>();
        HashMap<String, Integer> nodePathIdsB = new HashMap<>();

        boolean aStart = false;
        boolean bStart = false;

        int pathA = 0;
        int pathB = 0;

        pA.setPaths(pathsA);
        pA.setNodePathIDMap(nodePathIdsA);

        FlowPath pB = new FlowPath();
        pB.setPaths(pathsB);
        pB.setNodePathIDMap(nodePathIdsB);

        Iterator<String> flowIterator = flowObj.keys();
        while (flowIterator.hasNext()) {
            String keyStr = flowIterator.next();
            JSONObject flowItem = flowObj.getJSONObject(keyStr);

            // A node goes to group A when it is not a quiz, its type is not reminderTime in any
            // letter case, and its progress is present and not null.
            if (!isQuizNode(keyStr, flowItem) && !flowItem.getString("type").equalsIgnoreCase("reminderTime") && !flowItem.isNull("progress")) {
                if (!aStart) {
                    aStart = true;
                    bStart = false;
                    // The counter is increased before the Path is created, so the new path sits at
                    // index pathA - 1, which the lookups below rely on.
                    pathA++;
                    Path pathTmpA = new Path();
                    pathTmpA.setId(pathA);
                    pathsA.add(pathTmpA);
                }
                if (pathsA.get(pathA - 1).getNodes() == null) {
                    ArrayList<String> nodesList = new ArrayList<>();
                    pathsA.get(pathA - 1).setNodes(nodesList);
                }

                pathsA.get(pathA - 1).getNodes().add(keyStr);
                // Each node key maps to the id of the run that holds it; a key met twice keeps the
                // id of its last run.
                nodePathIdsA.put(keyStr, pathA); // map node with path
            } else if (isQuizNode(keyStr, flowItem) || flowItem.getString("type").equalsIgnoreCase("reminderTime") || keyStr.equals("reminderTime") && !flowItem.isNull("progress")) {
                if (!bStart) {
                    aStart = false;
                    bStart = true;
                    pathB++;
                    Path pathTmpB = new Path();
                    pathTmpB.setId(pathB);
                    pathsB.add(pathTmpB);
                }
                if (pathsB.get(pathB - 1).getNodes() == null) {
                    ArrayList<String> nodesList = new ArrayList<>();
                    pathsB.get(pathB - 1).setNodes(nodesList);
                }

                pathsB.get(pathB - 1).getNodes().add(keyStr);
                nodePathIdsB.put(keyStr, pathB);
            } else {
                aStart = false;
                bStart = false;
            }
        }

        ArrayList<FlowPath> flowPaths = new ArrayList<>();
        flowPaths.add(pA);
        flowPaths.add(pB);

        return flowPaths;
    }

    public static HashMap buildFlowMap(String flowSrc) {
        try {
            HashMap flowMap = new HashMap();
            JSONObject flowJson = new JSONObject(flowSrc);
            JSONObject flowObj = flowJson.getJSONObject("flow");

            int counter = 0;

            Iterator<String> iter = flowObj.keys();
            while (iter.hasNext()) {
                String keyStr = iter.next();
                JSONObject flowItem = flowObj.getJSONObject(keyStr);
                // Load data type and set fragment screen by that type
                String type = flowItem.getString("type");

                JSONObject dataJson = flowItem.getJSONObject("data");
                // The counter starts at 1 for the first key and follows key order, so each
                // fragment receives its 1-based place in the flow.
                counter = counter + 1;
                // Any item that lacks "type" or an object under "data" makes the lookup throw
                // JSONException, which sneakyThrow passes on unchecked.
                Flow.FlowData data = ContentFragmentDataFactory.parseFlowData(type, dataJson);
                Fragment fragment = ContentFragmentFactory.createFragment(counter, keyStr, type, data, null);
                flowMap.put(keyStr, fragment);
            }
            return flowMap;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Extract the audio URI of each flow item that has one
     */
    public static HashMap getAudioUris(String flowSrc) {
        try {
            HashMap files = new HashMap();

            JSONObject flowJson = new JSONObject(flowSrc);
            JSONObject flowObj = flowJson.getJSONObject("flow");

            Iterator<String> iter = flowObj.keys();
            while (iter.hasNext()) {
                String keyStr = iter.next();
                JSONObject flowItem = flowObj.getJSONObject(keyStr);
                // Every item must have a "data" object, even when it has no audio, or the whole
                // call fails.
                JSONObject data = flowItem.getJSONObject("data");

                if (data.has("audioUri")) {
                    String audioPath = data.getString("audioUri");
                    files.put(keyStr, audioPath);
                }
            }
            return files;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Extract all flow items that have hidden back buttons true
     */
    public static HashMap getHiddenBackButtons(String flowSrc) throws JSONException {
        HashMap backBtns = new HashMap();

        JSONObject flowJson = new JSONObject(flowSrc);
        JSONObject flowObj = flowJson.getJSONObject("flow");

        Iterator<String> iter = flowObj.keys();
        while (iter.hasNext()) {
            String keyStr = iter.next();
            JSONObject flowItem = flowObj.getJSONObject(keyStr);
            // isNull covers both a missing field and a JSON null, so only items with a true value
            // are stored; every value in the map is true, and a missing key means the button is
            // shown.
            if (!flowItem.isNull("hideBackButton") && flowItem.getBoolean("hideBackButton")) {
                backBtns.put(keyStr, flowItem.getBoolean("hideBackButton"));
            }
        }
        return backBtns;
    }

    /**
     * Extract the non-empty image id of each flow item that has one
     */
    public static HashMap getImageIds(String flowSrc) {
        try {
            HashMap flowImages = new HashMap();

            JSONObject flowJson = new JSONObject(flowSrc);
            JSONObject flowObj = flowJson.getJSONObject("flow");

            Iterator<String> iter = flowObj.keys();
            while (iter.hasNext()) {
                String keyStr = iter.next();
                JSONObject flowItem = flowObj.getJSONObject(keyStr);
                JSONObject data = flowItem.getJSONObject("data");

                // Like getAudioUris, this requires a "data" object on every item; an imageId found
                // empty by Utils.isNullOrEmptyString is left out of the map.
                if (data.has("imageId")) {
                    String imageId = data.getString("imageId");
                    if (!Utils.isNullOrEmptyString(imageId))
                        flowImages.put(keyStr, imageId);
                }
            }
            return flowImages;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static boolean isQuizNode(String keyStr, JSONObject flowItem) throws JSONException {
        String type = flowItem.getString("type");
        // The match ignores case and looks for a substring anywhere, so a key such as "Quiz_2" or
        // a type such as "multiQuiz" both count as quiz.
        boolean keyIsQuiz = keyStr.toLowerCase().contains("quiz");
        boolean typeIsQuiz = type.toLowerCase().contains("quiz");

        return keyIsQuiz || typeIsQuiz;
    }

    /**
     * Puts the given $start node into the flow, removes every node that is neither audio nor
     * $start, and links the $start node's first action to "audio_1".
     */
    public static String addStartNode(String flowSrc, String nodeStartEntity) throws JSONException {
        JSONObject flowJson = new JSONObject(flowSrc);
        JSONObject flowObj = flowJson.getJSONObject("flow");

        // The given $start entity must itself be a JSON object with a "type", because the loop
        // below reads the type of every node, this one included.
        JSONObject nodeStartJson = new JSONObject(nodeStartEntity);

        // Leading audio content $start manipulation
        flowObj.put("$start", nodeStartJson);

        // The iterator is taken after "$start" is put into the flow.
        Iterator<String> iter = flowObj.keys();

        // Keys are collected first and removed only after the loop, so the object is not changed
        // while its keys are being iterated.
        ArrayList removeKeys = new ArrayList();

        while (iter.hasNext()) {
            String keyStr = iter.next();
            JSONObject flowItem = flowObj.getJSONObject(keyStr);
            // A node without "type" makes this throw JSONException, and the method then returns no
            // result.
            String type = flowItem.getString("type");
            if (!type.equals("audio") && !keyStr.equals("$start"))
                removeKeys.add(keyStr);

            if (type.equals("audio")) {
            }
        }
        for (int i = 0; i < removeKeys.size(); i++) {
            flowObj.remove((String) removeKeys.get(i));
        }

        // Manipulate the $start node, by linking to "audio_1" as the next node in actions array
        JSONObject actionStartNode = flowObj.getJSONObject("$start");
        JSONObject dataStartNode = actionStartNode.getJSONObject("data");
        JSONArray actionsStartNodes = dataStartNode.getJSONArray("actions");
        // The $start entity needs data.actions holding at least one object, or this throws
        // JSONException; "audio_1" is written as given, with no check that such a node exists.
        actionsStartNodes.getJSONObject(0).put("next", "audio_1");

        // Remove older flow
        flowJson.remove("flow");

        // Put newly composed JSON for flow
        flowJson.put("flow", flowObj);

        // Build to new string version
        return flowJson.toString();
    }

    /**
     * Rethrows the given throwable unchanged without declaring checked exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, and the cast is unchecked and
        // erased, so the original exception, even a checked JSONException, propagates unchanged.
        // The RuntimeException return type lets callers write "throw sneakyThrow(e)" so the
        // compiler sees the path end.
        throw (T) thrown;
    }

}
