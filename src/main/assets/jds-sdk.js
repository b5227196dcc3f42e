/*
 * The page side of the in-app browser's bridge, injected when a page has loaded.
 * A page calls a native plugin with jDsSdk.invoke(plugin, method, params, callback): the call goes
 * through window.dsbridge, and the answer comes back to window[callbackId] as the JSON text of
 * {code, msg, data, keepCallback} (code "0" is success). The app calls jDsSdk.nativeCallBack(method,
 * args), answered by the handler the page gave jDsSdk.register(method, handler) (getPageSetting,
 * needCallBack, getShareData), and jDsSdk.dispatchEvent(name), an event on document
 * (jDsServiceReady, jDsOnResume, jDsOnBack).
 */
window.jDsSdk = window.jDsSdk || (function () {
    var handlers = {};
    var lastId = 0;
    return {
        invoke: function (plugin, method, params, callback) {
            var callbackId = 'jDsCallback' + (++lastId);
            window[callbackId] = function (answer) {
                var result = JSON.parse(answer);
                if (!result.keepCallback) {
                    delete window[callbackId];
                }
                if (callback) {
                    callback(result);
                }
            };
            window.dsbridge.invoke(JSON.stringify({
                plugin: plugin, method: method, callbackId: callbackId, params: params || {}
            }));
        },
        register: function (method, handler) {
            handlers[method] = handler;
        },
        nativeCallBack: function (method, args) {
            var handler = handlers[method];
            return handler ? handler(args) : null;
        },
        dispatchEvent: function (name) {
            document.dispatchEvent(new Event(name));
        }
    };
})();
