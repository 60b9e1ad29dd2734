#!/usr/bin/env python3
"""Stand-in for the price server (a service the app cannot reach here): serves GET /ticker with the
`USDT_BTC` ticker the app reads. Its operator sets the price: the `last` value is read on every
request from the price file (one number), so it can be changed between the app's polls.

    python3 stubs/price_server.py [--port 8089] [--price-file target/price.txt]
"""
import argparse, json
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

args = argparse.ArgumentParser()
args.add_argument("--port", type=int, default=8089)
args.add_argument("--price-file", default="target/price.txt")
opts = args.parse_args()


class Ticker(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path.split("?")[0] != "/ticker":
            self.send_error(404)
            return
        with open(opts.price_file) as f:
            last = f.read().strip()
        body = json.dumps({"USDT_BTC": {
            "last": last, "lowestAsk": last, "highestBid": last, "percentChange": "0",
            "baseVolume": "0", "quoteVolume": "0", "isFrozen": False, "postOnly": False,
            "high24hr": last, "low24hr": last}}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


ThreadingHTTPServer(("127.0.0.1", opts.port), Ticker).serve_forever()
